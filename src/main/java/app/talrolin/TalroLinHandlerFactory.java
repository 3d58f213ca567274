/*
 * Creates event handlers for feed posts and comments and routes clicks to them. createHandler
 * builds a new, uncached handler. The three dispatch methods keep one handler per type in a static
 * map: they build it on first use and otherwise rebind the cached one to the caller's context,
 * callback and view before delegating. The map is shared by every caller and keeps those
 * references until clearHandlers releases and empties it.
 */
package app.talrolin;

import android.content.Context;
import android.view.View;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import app.base.view.DataView;

import java.util.HashMap;

/**
 * 社区事件处理器工厂类
 *
 */
public class TalroLinHandlerFactory {

    /**
     * These codes serve both as createHandler type values and as handlerCache keys.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_DYNAMIC = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_COMMENT_ITEM = 4;

    /**
     * Holds at most one handler per type code for all dispatch calls, together with the view and
     * context it was last bound to, until clearHandlers runs.
     */
    private static HashMap<Integer, BasePresenter> handlerCache = new HashMap<>();

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily.
     */
    private static class SingletonHolder {
        private static final TalroLinHandlerFactory instance = new TalroLinHandlerFactory();
    }

    private TalroLinHandlerFactory() {
    }

    public static TalroLinHandlerFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 根据不同类型创建不同的handler
     */
    public BasePresenter createHandler(DataView view, Context context, int type, ItemCallback callback) {
        return createHandlerForType(view, context, type, callback);
    }

    /**
     * Returns null for any type other than the four codes, and caches nothing.
     */
    private BasePresenter createHandlerForType(DataView view, Context context, int type, ItemCallback callback) {
        BasePresenter handler2 = null;
        switch (type) {
            case TYPE_ARTICLE:
                handler2 = new TalroLinArticlePresenter(view, context, callback);
                break;
            case TYPE_DYNAMIC:
                handler2 = new DynamicItemHandler(view, context, callback);
                break;
            case TYPE_COMMENT:
                handler2 = new CommunityCommentPresenter(view, context, callback);
                break;
            case TYPE_COMMENT_ITEM:
                handler2 = new CommentItemHandler(view, context, callback);
                break;
        }
        return handler2;
    }

    /**
     * 情侣圈项目动作分配器
     */
    public boolean dispatchTalroLinItem(DataView fragment, Context context, ItemCallback callback, View v, final int position, final TalroLinLastInfo item) {
        BasePresenter handler = null;
        // Flag 2 and every flag other than 1 go to the dynamic handler; only flag 1 uses the
        // article presenter.
        if (item.getFlag() == 2) {// 动态
            handler = handlerCache.get(TYPE_DYNAMIC);
            if (handler == null) {
                handler = new DynamicItemHandler(fragment, context, callback);
                handlerCache.put(TYPE_DYNAMIC, handler);
                // A handler just built from this call's arguments handles the click at once when
                // its listener is set. Without a listener, it falls through to the rebind step
                // below.
                if (handler.listener != null) {
                    return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
                }
            }
        } else if (item.getFlag() == 1) {// 文章
            handler = handlerCache.get(TYPE_ARTICLE);
            if (handler == null) {
                handler = new TalroLinArticlePresenter(fragment, context, callback);
                handlerCache.put(TYPE_ARTICLE, handler);
                if (handler.listener != null) {
                    return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
                }
            }
        } else {
            handler = handlerCache.get(TYPE_DYNAMIC);
            if (handler == null) {
                handler = new DynamicItemHandler(fragment, context, callback);
                handlerCache.put(TYPE_DYNAMIC, handler);
                if (handler.listener != null) {
                    return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
                }
            }
        }
        if (handler != null) {
            // Rebinds only when the callback or the view differs by identity; a new context
            // arriving with the same callback and view is not applied.
            if (handler.getListener() != callback || handler.getView() != fragment) {
                handler.setContext(context);// 设置视图以便于处理UI的变化
                handler.setListener(callback);
                handler.setView(fragment);
            }
            return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
        }
        return false;
    }

    /**
     * 评论项目的动作分配器
     */
    public boolean dispatchCommentAction(DataView postfix, Context context, ItemCallback callback, View v, final int position, boolean isLatest, CommunityComment item) {
        BasePresenter handler = null;
        if (isLatest) {// 最新评论项目
            handler = handlerCache.get(TYPE_COMMENT);
            if (handler == null) {
                handler = new CommunityCommentPresenter(postfix, context, callback);
                handlerCache.put(TYPE_COMMENT, handler);
                // Same first-use shortcut as dispatchTalroLinItem.
                if (handler.listener != null) {
                    return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
                }
            }
        } else {// 评论详情项目
            handler = handlerCache.get(TYPE_COMMENT_ITEM);
            if (handler == null) {
                handler = new CommentItemHandler(postfix, context, callback);
                handlerCache.put(TYPE_COMMENT_ITEM, handler);
                if (handler.listener != null) {
                    return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
                }
            }
        }
        if (handler != null) {
            // Unlike dispatchTalroLinItem, this path rebinds context, listener and view on every
            // call, whether or not they changed.
            handler.setContext(context);// 设置视图以便于处理UI的变化
            handler.setListener(callback);
            handler.setView(postfix);
            return handler.onItemAction(v, MyApplication.getInstance().getCurrentUserId(), position, item);
        }
        return false;
    }

    /**
     * 评论项目内部元素的动作分配器
     */
    public boolean dispatchCommentItemAction(DataView postfix, Context context, ItemCallback callback, View v, final int position, boolean isLatest, int parentId, CommunityComment item) {
        // Routes a reply typed in a comment row to onCommentAction and returns true whenever a
        // handler exists, whatever that call does.
        BasePresenter handler = null;
        if (isLatest) {// 最新评论项目
            handler = handlerCache.get(TYPE_COMMENT);
            if (handler == null) {
                handler = new CommunityCommentPresenter(postfix, context, callback);
                handlerCache.put(TYPE_COMMENT, handler);
                if (handler.listener != null) {
                    ((CommunityCommentPresenter) handler).onCommentAction(v, MyApplication.getInstance().getCurrentUserId(), position, item, parentId);
                    return true;
                }
            }
        } else {// 评论详情项目
            handler = handlerCache.get(TYPE_COMMENT_ITEM);
            if (handler == null) {
                handler = new CommentItemHandler(postfix, context, callback);
                handlerCache.put(TYPE_COMMENT_ITEM, handler);
                if (handler.listener != null) {
                    ((CommentItemHandler) handler).onCommentAction(v, MyApplication.getInstance().getCurrentUserId(), position, item, parentId);
                    return true;
                }
            }
        }
        // For a cached handler, the call goes through the CommunityPresenter type;
        // CommentItemHandler passes that cast as a subclass.
        if (handler != null) {
            handler.setContext(context);// 设置视图以便于处理UI的变化
            handler.setListener(callback);
            handler.setView(postfix);
            ((CommunityPresenter)handler).onCommentAction(v, MyApplication.getInstance().getCurrentUserId(), position, item, parentId);
            return true;
        }
        return false;
    }

    /**
     * Releases every cached handler, then empties the map so the next dispatch builds fresh ones.
     * Released handlers must not be reused, because DynamicItemHandler.release nulls its request
     * models.
     */
    public void clearHandlers() {
        for (Integer key : handlerCache.keySet()) {
            BasePresenter handler = handlerCache.get(key);
            if (handler != null)
                handler.release();
        }
        handlerCache.clear();
    }
}
