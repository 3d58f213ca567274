/*
 * Base presenter for item lists that holds a DataView, an Android Context and an ItemCallback
 * listener, and reads two string arrays from resources when it is built. Subclasses implement
 * onItemAction to handle a click on an item of type T, and they use isActivityFinishing to skip
 * listener calls once the hosting Activity is closing. release() drops the context, listener and
 * view and hides any open action sheet, so the presenter must not be used after it.
 */
package app.talrolin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.ActionSheet;

import app.base.view.DataView;

public abstract class BasePresenter<T> extends app.base.BasePresenter {

    protected Context context;
    protected ItemCallback listener;
    /**
     * Set by the subclasses' showActionSheet; release() hides it if present.
     */
    protected ActionSheet actionSheet;
    String[] moreActions;
    /**
     * Subclass constructors overwrite this with their own report-reason array.
     */
    String[] reportReasons;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        onContextChanged(context);
    }

    public BasePresenter(DataView view, Context context, ItemCallback listener) {
        super(view);
        this.context = context;
        this.listener = listener;
        // The context must be non-null here, because its resources are read at once.
        moreActions = context.getResources().getStringArray(R.array.array_talrolin_more_action);
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_dynamic);
    }

    public ItemCallback getListener() {
        return listener;
    }

    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    public void setView(DataView view) {
        this.view = view;
    }

    public DataView getView() {
        return view;
    }

    private void onContextChanged(Context context) {

    }

    /**
     * A context that is not an Activity, or a null context after release(), gives false.
     */
    protected boolean isActivityFinishing() {
        if (context instanceof Activity) {
            Activity ac = (Activity) context;
            return ac.isFinishing();
        }
        return false;
    }

    public void release() {
        context = null;
        listener = null;
        view = null;

        if (null != actionSheet) {
            actionSheet.hide();
        }
    }

    public abstract boolean onItemAction(View v, String userId, int type, T item);
}
