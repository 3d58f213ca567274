// Part of the stand-in backend (see StubServer): the community — the hot article feed, the latest and the
// followed trend feeds, article and trend details, comments and replies (post, like, delete one's own,
// report), likes and collections of articles and trends, topics (search, create), search of articles and
// users, the rank lists (hotels, ranked from the hotels table by score; goods) with the ranked hotel's page,
// and personal home pages (profile counters, published articles, blacklist). Follows are MineRoutes' paths.
// Articles are flag 1, trends flag 2 (TalroLinLastInfo.flag, CommunityComment table "flag").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the community paths by reading and changing Db tables in place. Each handler pulls its
 * parameters from the Call, finds rows in tables such as articles, trends, communityComments, the
 * like and collection tables and follows, and builds fresh JsonObjects in the shapes the app
 * reads. The viewer helper decides whose likes, collections and follows flag each item, taking a
 * user id sent in the request before the signed-in user, so most feeds and details can be read
 * without signing in, with every flag false. Like, comment and delete handlers keep the stored
 * likeCount and commentCount of articles and trends in step with the rows they add or remove,
 * while comment like and reply counts are counted afresh on each answer. Lists are sorted first
 * and then cut by Call.page.
 */
final class CommunityRoutes {

    /**
     * These are the flag values stored in communityComments rows and sent in feed items; the
     * helpers below pick tables and keys with flag == ARTICLE, so any other flag is handled as a
     * trend.
     */
    static final int ARTICLE = 1;
    static final int TREND = 2;

    private CommunityRoutes() {
    }

    /**
     * Every handler reads and writes the Db through its Call, so a change made by one path, such
     * as a like, shows in the next answer of any other.
     */
    static void register(StubServer s) {
        // Feeds.
        s.route("information/getHotInfomationList", c -> {
            // The viewer only sets likeFlag, collectionFlag and followFlag; with nobody known the
            // feed is still returned, every flag false.
            String viewer = viewer(c, "userId");
            List<JsonObject> rows = published(c.db);
            // Most likes first. Since reversed() turns the whole comparator round, ties go newest
            // first: 5 likes beats 3, and of two articles with 3 likes the later createTime comes
            // first. A createTime that isn't a number counts as 0 and sinks.
            rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("likeCount").getAsInt())
                    .thenComparingLong(r -> time(r, "createTime")).reversed());
            // The rows are sorted before paging, so page 2 continues the same order rather than
            // being sorted on its own.
            return feed(c, c.page(rows), ARTICLE, viewer);
        });
        s.route("community/getTrendWithUpToDateList", c -> {
            String viewer = viewer(c, "userId");
            return feed(c, c.page(newestFirst(c.db.table("trends"), "createTime")), TREND, viewer);
        });
        s.route("community/getTrendWithMyAttentionList", c -> {
            String viewer = viewer(c, "userId");
            // Unlike the other feeds this one needs a viewer, since it lists only trends whose
            // author the viewer follows.
            if (viewer == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
            // A viewer who follows no one gets an empty page.
            List<JsonObject> rows = c.db.where("trends", r -> follows(c.db, viewer, Db.str(r, "userId")));
            return feed(c, c.page(newestFirst(rows, "createTime")), TREND, viewer);
        });

        // Search: words in an article's title or description, or a topic's articles.
        s.route("information/getInfomationByCondition", c -> {
            String viewer = viewer(c, "userId");
            String word = c.param("titleKeyWord", "");
            String topicId = c.param("topicId", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : published(c.db)) {
                boolean byTopic = !topicId.isEmpty() && topicId.equals(Db.str(a, "topicId"));
                // An empty word or topicId never matches, so a request with neither gives an empty
                // list rather than every article. With both, an article matching either one is
                // kept.
                boolean byWord = !word.isEmpty() && (Db.str(a, "title").contains(word) || Db.str(a, "description").contains(word));
                if (byTopic || byWord) rows.add(a);
            }
            return feed(c, c.page(newestFirst(rows, "createTime")), ARTICLE, viewer);
        });
        s.route("information/getUserByFuzzySearch", c -> {
            // A null field skips any id in the request, so only the signed-in user, or nobody,
            // decides followFlag here.
            String viewer = viewer(c, null);
            String word = c.param("keyword", "");
            JsonArray out = new JsonArray();
            // contains("") is true, so an empty keyword lists every user, a page at a time.
            for (JsonObject u : c.page(c.db.where("users", r -> Db.str(r, "nickname").contains(word)))) {
                JsonObject item = new JsonObject();
                // Integer.parseInt requires row ids to be decimal numbers within int range; userId
                // carries the same id as text.
                item.addProperty("id", Integer.parseInt(id(u)));
                item.addProperty("userId", id(u));
                item.addProperty("nickname", Db.str(u, "nickname"));
                item.addProperty("avatar", Db.str(u, "avatar"));
                item.addProperty("introduction", Db.str(u, "introduction"));
                item.addProperty("followFlag", viewer != null && follows(c.db, viewer, id(u)));
                out.add(item);
            }
            return out;
        });

        // Topics.
        s.route("information/getTopicByFuzzySearch", c -> {
            String word = c.param("keyword", "");
            // As with users, an empty keyword matches every topic.
            return topics(c.page(c.db.where("topics", r -> Db.str(r, "topicName").contains(word))));
        });
        s.route("information/addTopic", c -> {
            // This call is made only for its check: a request with no signed-in user is refused
            // before any topic is made.
            c.user();
            String name = c.require("topicName").trim();
            // One leading and one trailing # are stripped, so "#travel#" and "travel" name the
            // same topic, while "##" becomes empty and is refused.
            if (name.startsWith("#")) name = name.substring(1);
            if (name.endsWith("#")) name = name.substring(0, name.length() - 1);
            if (name.isEmpty()) throw ApiError.failed("话题名称不能为空");
            // An existing topic of that name is answered instead of making a duplicate, so adding
            // it twice gives the same id both times.
            JsonObject row = c.db.find("topics", "topicName", name);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("topicName", name);
                c.db.insert("topics", row);
            }
            return topic(c.db, id(row));
        });

        // Article detail, likes and collections. Looking at an article leaves a footprint.
        s.route("information/getInfomationDetail", c -> {
            String viewer = viewer(c, "userId");
            JsonObject a = c.db.find("articles", "id", c.require("articleId"));
            // A missing or unpublished article (status other than 1) is answered with null data
            // rather than an error.
            if (a == null || a.get("status").getAsInt() != 1) return null;
            // Only a known viewer leaves a footprint; reads by nobody leave none.
            if (viewer != null) footprint(c.db, viewer, id(a));
            JsonObject author = c.db.find("users", "id", Db.str(a, "userId"));
            JsonObject out = new JsonObject();
            out.addProperty("id", Integer.parseInt(id(a)));
            out.addProperty("userId", Db.str(a, "userId"));
            out.addProperty("title", Db.str(a, "title"));
            out.addProperty("description", Db.str(a, "description"));
            out.addProperty("content", Db.str(a, "content"));
            out.addProperty("image", Db.str(a, "image"));
            out.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
            out.addProperty("nickname", author == null ? "" : Db.str(author, "nickname"));
            out.addProperty("createTime", Db.str(a, "createTime"));
            // An article without isAnonymous is sent as 1.
            out.addProperty("isAnonymous", a.has("isAnonymous") ? a.get("isAnonymous").getAsInt() : 1);
            out.addProperty("likeCount", a.get("likeCount").getAsInt());
            out.addProperty("commentCount", a.get("commentCount").getAsInt());
            out.addProperty("rewardCount", a.has("rewardCount") ? a.get("rewardCount").getAsInt() : 0);
            out.addProperty("likeFlag", liked(c.db, viewer, ARTICLE, id(a)));
            out.addProperty("followFlag", viewer != null && follows(c.db, viewer, Db.str(a, "userId")));
            out.addProperty("collectionFlag", collected(c.db, viewer, ARTICLE, id(a)));
            out.add("topic", topic(c.db, Db.str(a, "topicId")));
            return out;
        });
        s.route("information/addGiveTheThumbsUpForInfomation", c -> like(c, ARTICLE, c.require("articleId"), true));
        s.route("information/deleteGiveTheThumbsUpForInfomation", c -> like(c, ARTICLE, c.require("articleId"), false));
        s.route("article/addCollectionArticle", c -> {
            String userId = id(c.user());
            // content refuses an unknown article id before anything is stored.
            JsonObject a = content(c.db, ARTICLE, c.require("articleId"));
            // Collecting twice is refused, so each user has at most one articleCollections row per
            // article.
            if (collected(c.db, userId, ARTICLE, id(a))) throw ApiError.failed("已经收藏过了");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("articleId", id(a));
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            c.db.insert("articleCollections", row);
            return "收藏成功";
        });

        // Trend detail, likes and collections.
        s.route("interestCircle/getMyTrendDetail", c -> {
            String viewer = viewer(c, "userId");
            JsonObject t = c.db.find("trends", "id", c.require("id"));
            // There is no status check here: any stored trend is shown, and an unknown id answers
            // null.
            if (t == null) return null;
            JsonObject author = c.db.find("users", "id", Db.str(t, "userId"));
            JsonObject out = new JsonObject();
            out.addProperty("id", Integer.parseInt(id(t)));
            // contentId repeats the id; the trend like and comment paths below take the trend's id
            // from a contentId parameter.
            out.addProperty("contentId", Integer.parseInt(id(t)));
            out.addProperty("userId", Db.str(t, "userId"));
            out.addProperty("nickname", author == null ? "" : Db.str(author, "nickname"));
            out.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
            out.addProperty("createTime", Db.str(t, "createTime"));
            out.addProperty("content", Db.str(t, "content"));
            out.add("trendImageUrlsDto", images(t));
            out.addProperty("likeCount", t.get("likeCount").getAsInt());
            out.addProperty("likeFlag", liked(c.db, viewer, TREND, id(t)));
            out.addProperty("collectionFlag", collected(c.db, viewer, TREND, id(t)));
            return out;
        });
        s.route("community/addGiveTheThumbsUpForTrend", c -> like(c, TREND, c.require("contentId"), true));
        // This community path takes off a trend like, with the TREND flag and the contentId
        // parameter.
        s.route("community/deleteGiveTheThumbsUpForInfomation", c -> like(c, TREND, c.require("contentId"), false));
        s.route("community/addCollectionArticle", c -> {
            String userId = id(c.user());
            // The trend id comes in the circleId parameter, both for collecting here and for
            // uncollecting below.
            JsonObject t = content(c.db, TREND, c.require("circleId"));
            if (collected(c.db, userId, TREND, id(t))) throw ApiError.failed("已经收藏过了");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("trendId", id(t));
            row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            c.db.insert("trendCollections", row);
            return "收藏成功";
        });
        s.route("community/deleteCollectionArticle", c -> {
            String userId = id(c.user());
            String trendId = c.require("circleId");
            // removeIf tells whether any row went, so uncollecting a trend that was never
            // collected is refused; on success the data is an empty array.
            if (!c.db.table("trendCollections").removeIf(r -> userId.equals(Db.str(r, "userId")) && trendId.equals(Db.str(r, "trendId")))) {
                throw ApiError.failed("未收藏该动态");
            }
            return new JsonArray();
        });

        // Comments: top-level ones of an article or trend, and the replies of one comment.
        s.route("information/getInformationCommentList", c -> comments(c, ARTICLE, c.require("articleId"), ""));
        s.route("community/getTrendComment", c -> comments(c, TREND, c.require("contentId"), ""));
        s.route("community/getTrendDetailInfo", c -> {
            // This path carries the trend id in its userId field and answers that trend's
            // top-level comments.
            String trendId = c.require("userId");
            return comments(c, TREND, trendId, "");
        });
        // Both paths answer the same replies list.
        s.route("information/getInformationCommentReplyList", c -> replies(c));
        s.route("community/getInformationCommentReplyList", c -> replies(c));
        s.route("community/getComment", c -> {
            JsonObject row = c.db.find("communityComments", "id", c.require("commentId"));
            if (row == null) throw ApiError.failed("评论不存在");
            // The viewer decides only the comment's likeFlag.
            return comment(c.db, row, viewer(c, "userId"));
        });
        s.route("information/addInfomationComment", c -> addComment(c, ARTICLE, c.require("articleId")));
        s.route("community/addTrendComment", c -> addComment(c, TREND, c.require("contentId")));
        // Article and trend comments share one communityComments table and one commentLikes table,
        // so these four paths all use likeComment.
        s.route("information/addInfomationCommentLike", c -> likeComment(c, true));
        s.route("information/deleteInfomationCommentLike", c -> likeComment(c, false));
        s.route("community/addGiveTheThumbsUpForTrendComment", c -> likeComment(c, true));
        s.route("community/deleteTrendCommentLike", c -> likeComment(c, false));
        // Deletes one's own comment and its replies; the article's or trend's comment count drops with them.
        s.route("community/deleteInformationCommentReplyList", c -> {
            String userId = id(c.user());
            JsonObject row = c.db.find("communityComments", "id", c.require("id"));
            if (row == null) throw ApiError.failed("评论不存在");
            if (!userId.equals(Db.str(row, "userId"))) throw ApiError.failed("只能删除自己的评论");
            String commentId = id(row);
            // Replies always hang directly under a top-level comment (see addComment), so the
            // comment itself plus the rows whose parentId is its id are all that go. A top-level
            // comment with two replies removes three rows; deleting a reply removes only that
            // reply.
            List<JsonObject> gone = c.db.where("communityComments", r -> commentId.equals(id(r)) || commentId.equals(Db.str(r, "parentId")));
            c.db.table("communityComments").removeAll(gone);
            // Likes of every removed comment go too, so no commentLikes row is left pointing at a
            // removed comment.
            c.db.table("commentLikes").removeIf(r -> gone.stream().anyMatch(g -> id(g).equals(Db.str(r, "commentId"))));
            JsonObject owner = c.db.find(row.get("flag").getAsInt() == ARTICLE ? "articles" : "trends", "id", Db.str(row, "contentId"));
            // The count drops by the number of rows removed, floored at 0: a commentCount of 3
            // less 3 removed gives 0. When the article or trend is no longer found, no count is
            // changed.
            if (owner != null) owner.addProperty("commentCount", Math.max(0, count(owner, "commentCount") - gone.size()));
            return "删除成功";
        });

        // Reports of articles, trends and comments.
        s.route("information/addReportInfomation", c -> report(c, "article"));
        // Each path stores a report row whose kind tells what was reported; the contentId is kept
        // as sent.
        s.route("information/addReportInfomationReply", c -> report(c, "articleComment"));
        s.route("community/addReportTrend", c -> report(c, "trend"));
        s.route("community/addReportTrendReply", c -> report(c, "trendComment"));

        // Rank lists: hotels by their comment score, goods by votes.
        s.route("rankingList/getCategoryHotelList", c -> {
            // The rows are copied so that sorting leaves the hotels table's own order alone.
            List<JsonObject> rows = new ArrayList<>(c.db.table("hotels"));
            // An unreadable commentScore counts as 0 and ranks last; reversed() puts the highest
            // score first, so 4.8 comes before 4.5.
            rows.sort(Comparator.comparingDouble((JsonObject r) -> score(r)).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject h : c.page(rows)) out.add(rankHotel(h));
            return out;
        });
        s.route("rankingList/getCategoryHotelDetail", c -> {
            // The rank item's id is the hotel id, so categoryId looks up the hotels table
            // directly.
            JsonObject h = c.db.find("hotels", "id", c.require("categoryId"));
            if (h == null) throw ApiError.failed("榜单酒店不存在");
            return rankHotel(h);
        });
        s.route("rankingList/getCategorySextoyList", c -> {
            List<JsonObject> rows = new ArrayList<>(c.db.table("sextoys"));
            // Most votes first. getAsInt here and getAsJsonArray below need every sextoys row to
            // carry both votes and images.
            rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("votes").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject g : c.page(rows)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", Db.str(g, "name"));
                item.addProperty("introduction", Db.str(g, "introduction"));
                JsonArray images = new JsonArray();
                for (JsonElement url : g.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("url", url.getAsString());
                    images.add(image);
                }
                item.add("sextoyImages", images);
                // The item's page is built from its own name and introduction, as the hotels'
                // pages are.
                item.addProperty("url", page(Db.str(g, "name"), Db.str(g, "introduction")));
                out.add(item);
            }
            return out;
        });

        // Personal home pages.
        s.route("personalHomePage/getCurrentUserInfo", c -> {
            // The viewer here is only the loginUserId parameter, not the signed-in user. When it
            // is absent it stays empty, and since currentUserId is required, the unread count
            // below is then 0.
            String viewer = c.param("loginUserId", "");
            String userId = c.require("currentUserId");
            JsonObject u = c.db.find("users", "id", userId);
            if (u == null) throw ApiError.failed("用户不存在");
            JsonObject out = new JsonObject();
            out.addProperty("id", userId);
            out.addProperty("nickname", Db.str(u, "nickname"));
            out.addProperty("avatar", Db.str(u, "avatar"));
            out.addProperty("introduction", Db.str(u, "introduction"));
            out.addProperty("baseSexAge", sexAge(u));
            out.addProperty("city", Db.str(u, "city"));
            // funsCount counts the follows rows pointing at this user (followers); attentionCount
            // counts the rows this user made (those followed).
            out.addProperty("funsCount", c.db.where("follows", r -> userId.equals(Db.str(r, "followUserId"))).size());
            out.addProperty("attentionCount", c.db.where("follows", r -> userId.equals(Db.str(r, "userId"))).size());
            out.addProperty("trendCount", c.db.where("trends", r -> userId.equals(Db.str(r, "userId"))).size());
            // Only published articles (status 1) are counted, matching the list of the next path.
            out.addProperty("informationCount", c.db.where("articles", r -> userId.equals(Db.str(r, "userId")) && r.get("status").getAsInt() == 1).size());
            out.addProperty("followFlag", follows(c.db, viewer, userId));
            // privateChat is false when the user row has no such field.
            out.addProperty("privateChat", u.has("privateChat") && u.get("privateChat").getAsBoolean());
            // Unread community notices, for the message icon of one's own page.
            out.addProperty("count", viewer.equals(userId)
                    ? c.db.where("community_messages", r -> userId.equals(Db.str(r, "toUser")) && "0".equals(Db.str(r, "status"))).size() : 0);
            return out;
        });
        s.route("personalHomePage/getPersonalApplyArticalList", c -> {
            String userId = c.require("currentUserId");
            JsonArray out = new JsonArray();
            // These are the same published articles the counter counts, newest first, then paged.
            for (JsonObject a : c.page(newestFirst(c.db.where("articles", r -> userId.equals(Db.str(r, "userId")) && r.get("status").getAsInt() == 1), "createTime"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(id(a)));
                item.addProperty("status", a.get("status").getAsInt());
                item.addProperty("title", Db.str(a, "title"));
                item.addProperty("description", Db.str(a, "description"));
                item.addProperty("content", Db.str(a, "content"));
                item.addProperty("image", Db.str(a, "image"));
                item.add("topic", topic(c.db, Db.str(a, "topicId")));
                item.addProperty("createTime", Db.str(a, "createTime"));
                item.addProperty("likeCount", a.get("likeCount").getAsInt());
                item.addProperty("commentCount", count(a, "commentCount"));
                out.add(item);
            }
            return out;
        });
        // Blacklisting someone ends the follows between the two.
        s.route("personalHomePage/addBlacklistWithUser", c -> {
            String userId = id(c.user());
            String other = c.require("blacklistUserId");
            // Blacklisting oneself or an unknown user is refused before anything changes.
            if (userId.equals(other)) throw ApiError.failed("不能拉黑自己");
            if (c.db.find("users", "id", other) == null) throw ApiError.failed("用户不存在");
            // A second blacklisting of the same user adds no row, but the follows are still
            // cleared.
            if (c.db.where("blacklists", r -> userId.equals(Db.str(r, "userId")) && other.equals(Db.str(r, "blacklistUserId"))).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("blacklistUserId", other);
                c.db.insert("blacklists", row);
            }
            // Both directions go: the caller's follow of the other user and the other user's
            // follow of the caller.
            c.db.table("follows").removeIf(r -> (userId.equals(Db.str(r, "userId")) && other.equals(Db.str(r, "followUserId")))
                    || (other.equals(Db.str(r, "userId")) && userId.equals(Db.str(r, "followUserId"))));
            return "已加入黑名单";
        });
    }

    // ---- feeds ----

    private static JsonArray feed(Call c, List<JsonObject> rows, int flag, String viewer) {
        // Turns stored article or trend rows into the app's feed items, in the order given. The
        // flag picks which fields are sent and which like and collection tables set the flags.
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject author = c.db.find("users", "id", Db.str(r, "userId"));
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(id(r)));
            item.addProperty("flag", flag);
            item.addProperty("userId", Db.str(r, "userId"));
            // An author whose user row is gone is shown with an empty nickname and avatar rather
            // than refused.
            item.addProperty("nickname", author == null ? "" : Db.str(author, "nickname"));
            item.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
            item.addProperty("createTime", Db.str(r, "createTime"));
            item.addProperty("isAnonymous", r.has("isAnonymous") ? r.get("isAnonymous").getAsInt() : 1);
            item.addProperty("content", Db.str(r, "content"));
            // Articles carry a title, description, image and topic; trends carry no title and send
            // their pictures instead.
            if (flag == ARTICLE) {
                item.addProperty("title", Db.str(r, "title"));
                item.addProperty("description", Db.str(r, "description"));
                item.addProperty("image", Db.str(r, "image"));
                item.add("topic", topic(c.db, Db.str(r, "topicId")));
            } else {
                // The feed rows show a trend's text as its description.
                item.addProperty("description", Db.str(r, "content"));
                item.add("trendImageUrlsDto", images(r));
            }
            item.addProperty("likeCount", r.get("likeCount").getAsInt());
            // With a null viewer, liked, collected and follows all give false.
            item.addProperty("likeFlag", liked(c.db, viewer, flag, id(r)));
            item.addProperty("collectionFlag", collected(c.db, viewer, flag, id(r)));
            item.addProperty("followFlag", viewer != null && follows(c.db, viewer, Db.str(r, "userId")));
            out.add(item);
        }
        return out;
    }

    /**
     * Only status 1 articles are published; every article feed and search goes through this.
     */
    private static List<JsonObject> published(Db db) {
        return db.where("articles", r -> r.get("status").getAsInt() == 1);
    }

    /** The article or trend; a missing one is refused. */
    private static JsonObject content(Db db, int flag, String contentId) throws ApiError {
        JsonObject row = db.find(flag == ARTICLE ? "articles" : "trends", "id", contentId);
        if (row == null) throw ApiError.failed(flag == ARTICLE ? "文章不存在" : "动态不存在");
        return row;
    }

    /**
     * Shared by the article and trend like and unlike paths. It checks the current state first,
     * stores or removes the like row, then moves the stored likeCount by one.
     */
    private static String like(Call c, int flag, String contentId, boolean like) throws ApiError {
        String userId = id(c.user());
        JsonObject row = content(c.db, flag, contentId);
        String table = flag == ARTICLE ? "articleLikes" : "trendLikes";
        String key = flag == ARTICLE ? "articleId" : "trendId";
        boolean liked = liked(c.db, userId, flag, contentId);
        // Liking twice or unliking what isn't liked is refused, so likeCount moves by exactly one
        // for each row added or removed.
        if (like == liked) throw ApiError.failed(like ? "已经点过赞了" : "还没有点赞");
        if (like) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", userId);
            l.addProperty(key, contentId);
            c.db.insert(table, l);
        } else {
            c.db.table(table).removeIf(r -> userId.equals(Db.str(r, "userId")) && contentId.equals(Db.str(r, key)));
        }
        // The count is floored at 0: a count of 5 becomes 6 on a like and 4 on an unlike.
        row.addProperty("likeCount", Math.max(0, row.get("likeCount").getAsInt() + (like ? 1 : -1)));
        return like ? "点赞成功" : "取消点赞成功";
    }

    /**
     * True when the user has a like row for that content in the flag's table; a null user gives
     * false.
     */
    private static boolean liked(Db db, String userId, int flag, String contentId) {
        if (userId == null) return false;
        String key = flag == ARTICLE ? "articleId" : "trendId";
        return !db.where(flag == ARTICLE ? "articleLikes" : "trendLikes",
                r -> userId.equals(Db.str(r, "userId")) && contentId.equals(Db.str(r, key))).isEmpty();
    }

    private static boolean collected(Db db, String userId, int flag, String contentId) {
        if (userId == null) return false;
        String key = flag == ARTICLE ? "articleId" : "trendId";
        return !db.where(flag == ARTICLE ? "articleCollections" : "trendCollections",
                r -> userId.equals(Db.str(r, "userId")) && contentId.equals(Db.str(r, key))).isEmpty();
    }

    private static boolean follows(Db db, String userId, String followUserId) {
        return userId != null && !db.where("follows",
                r -> userId.equals(Db.str(r, "userId")) && followUserId.equals(Db.str(r, "followUserId"))).isEmpty();
    }

    /**
     * The earlier footprint of the same user and article is removed first, so there is one row per
     * pair, holding the latest view time.
     */
    private static void footprint(Db db, String userId, String articleId) {
        db.table("articleFootprints").removeIf(r -> userId.equals(Db.str(r, "userId")) && articleId.equals(Db.str(r, "articleId")));
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("articleId", articleId);
        row.addProperty("time", String.valueOf(System.currentTimeMillis()));
        db.insert("articleFootprints", row);
    }

    // ---- comments ----

    private static JsonArray comments(Call c, int flag, String contentId, String parentId) throws ApiError {
        // myUserId is preferred when it is sent, else userId; an id that matches no user falls
        // back to the signed-in user.
        String viewer = viewer(c, c.param("myUserId") != null ? "myUserId" : "userId");
        // The parentId "" passed by the top-level paths selects comments that answer no other
        // comment.
        List<JsonObject> rows = c.db.where("communityComments", r -> r.get("flag").getAsInt() == flag
                && contentId.equals(Db.str(r, "contentId")) && parentId.equals(Db.str(r, "parentId")));
        JsonArray out = new JsonArray();
        for (JsonObject r : c.page(newestFirst(rows, "createTime"))) out.add(comment(c.db, r, viewer));
        return out;
    }

    /**
     * Answers the replies of one comment, oldest first so a thread reads in order; an unknown
     * comment id is refused.
     */
    private static JsonArray replies(Call c) throws ApiError {
        JsonObject parent = c.db.find("communityComments", "id", c.require("commentId"));
        if (parent == null) throw ApiError.failed("评论不存在");
        String viewer = viewer(c, "userId");
        // Only direct replies are matched, which is all there are, since addComment hangs every
        // reply under its top-level comment.
        List<JsonObject> rows = c.db.where("communityComments", r -> id(parent).equals(Db.str(r, "parentId")));
        rows.sort(Comparator.comparingLong(r -> time(r, "createTime")));
        JsonArray out = new JsonArray();
        for (JsonObject r : c.page(rows)) out.add(comment(c.db, r, viewer));
        return out;
    }

    /**
     * Like and reply counts are counted from commentLikes and communityComments on every call
     * rather than stored, so they follow the rows exactly.
     */
    private static JsonObject comment(Db db, JsonObject r, String viewer) {
        JsonObject author = db.find("users", "id", Db.str(r, "userId"));
        String commentId = id(r);
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(commentId));
        // contentId must be numeric like id, since it is parsed to int here.
        out.addProperty("contentId", Integer.parseInt(Db.str(r, "contentId")));
        out.addProperty("userId", Db.str(r, "userId"));
        out.addProperty("nickname", author == null ? "" : Db.str(author, "nickname"));
        out.addProperty("avatar", author == null ? "" : Db.str(author, "avatar"));
        out.addProperty("createTime", Db.str(r, "createTime"));
        out.addProperty("content", Db.str(r, "content"));
        out.addProperty("commentLikeCount", db.where("commentLikes", l -> commentId.equals(Db.str(l, "commentId"))).size());
        out.addProperty("commentReplyCount", db.where("communityComments", x -> commentId.equals(Db.str(x, "parentId"))).size());
        out.addProperty("likeFlag", viewer != null && !db.where("commentLikes",
                l -> commentId.equals(Db.str(l, "commentId")) && viewer.equals(Db.str(l, "userId"))).isEmpty());
        return out;
    }

    /** A reply to a reply hangs under the same top-level comment; commentId empty or 0 is a new top-level one. */
    private static String addComment(Call c, int flag, String contentId) throws ApiError {
        String userId = id(c.user());
        JsonObject owner = content(c.db, flag, contentId);
        String content = c.require("content").trim();
        if (content.isEmpty()) throw ApiError.failed("评论不能为空");
        String parentId = "";
        String replyTo = c.param("commentId", "");
        // Besides an empty commentId and 0, "-1" also starts a new top-level comment.
        if (!replyTo.isEmpty() && !"0".equals(replyTo) && !"-1".equals(replyTo)) {
            JsonObject target = c.db.find("communityComments", "id", replyTo);
            if (target == null) throw ApiError.failed("评论不存在");
            String top = Db.str(target, "parentId");
            // A reply to a top-level comment hangs under it, and a reply to a reply hangs under
            // that reply's parent: answering reply 12, whose parentId is 5, stores parentId 5. The
            // tree is thus never deeper than one level.
            parentId = top == null || top.isEmpty() ? id(target) : top;
        }
        JsonObject row = new JsonObject();
        row.addProperty("flag", flag);
        row.addProperty("contentId", id(owner));
        row.addProperty("parentId", parentId);
        row.addProperty("userId", userId);
        row.addProperty("content", content);
        row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        c.db.insert("communityComments", row);
        // Replies count too, as the delete path subtracts them; a missing commentCount starts from
        // 0, so the first comment sets it to 1.
        owner.addProperty("commentCount", count(owner, "commentCount") + 1);
        return "评论成功";
    }

    /**
     * Comment likes keep no stored counter, unlike article and trend likes, because comment()
     * counts the rows instead. The same refusals of a double like and a double unlike apply.
     */
    private static String likeComment(Call c, boolean like) throws ApiError {
        String userId = id(c.user());
        JsonObject row = c.db.find("communityComments", "id", c.require("commentId"));
        if (row == null) throw ApiError.failed("评论不存在");
        String commentId = id(row);
        boolean liked = !c.db.where("commentLikes", l -> commentId.equals(Db.str(l, "commentId")) && userId.equals(Db.str(l, "userId"))).isEmpty();
        if (like == liked) throw ApiError.failed(like ? "已经点过赞了" : "还没有点赞");
        if (like) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", userId);
            l.addProperty("commentId", commentId);
            c.db.insert("commentLikes", l);
        } else {
            c.db.table("commentLikes").removeIf(l -> commentId.equals(Db.str(l, "commentId")) && userId.equals(Db.str(l, "userId")));
        }
        return like ? "点赞成功" : "取消点赞成功";
    }

    /**
     * Stores one report row per call; the only check is against the toUserId as sent.
     */
    private static String report(Call c, String kind) throws ApiError {
        String from = id(c.user());
        String contentId = c.require("contentId");
        // The request is refused when the caller names themself as the reported user.
        if (from.equals(c.param("toUserId"))) throw ApiError.failed("不能举报自己");
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("contentId", contentId);
        row.addProperty("description", c.param("description", ""));
        row.addProperty("fromUserId", from);
        row.addProperty("toUserId", c.param("toUserId", ""));
        row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        c.db.insert("reports", row);
        return "举报成功";
    }

    // ---- ranks ----

    private static JsonObject rankHotel(JsonObject h) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Integer.parseInt(id(h)));
        item.addProperty("name", Db.str(h, "hotelName"));
        // thumbnail is empty when the hotel row has no thumbnailId.
        item.addProperty("thumbnail", h.has("thumbnailId") ? Db.str(h, "thumbnailId") : "");
        item.addProperty("score", Db.str(h, "commentScore"));
        item.addProperty("introduction", Db.str(h, "description"));
        item.addProperty("address", Db.str(h, "address"));
        // The page body prefers introEditor and falls back to description.
        item.addProperty("url", page(Db.str(h, "hotelName"), Db.str(h, "introEditor") != null ? Db.str(h, "introEditor") : Db.str(h, "description")));
        return item;
    }

    /** The ranked item's page, carried whole in a data: URL, so the web view fetches nothing. */
    private static String page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><p>" + (body == null ? "" : body) + "</p></body></html>";
        // URLEncoder encodes for form data and writes a space as +, which a data: URL would show
        // as a plus sign, so each + becomes %20. A literal + in the text was already encoded as
        // %2B and is left as it is.
        return "data:text/html;charset=utf-8," + URLEncoder.encode(html, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * A missing or non-numeric commentScore gives 0.
     */
    private static double score(JsonObject h) {
        try {
            return Double.parseDouble(Db.str(h, "commentScore"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- helpers ----

    /** The viewer: the user id sent under the given field, else the signed-in user, else nobody. */
    private static String viewer(Call c, String field) throws ApiError {
        String userId = field == null ? null : c.param(field);
        // An id sent in the request counts only when that user exists; otherwise the signed-in
        // user is used.
        if (userId != null && !userId.isEmpty() && c.db.find("users", "id", userId) != null) return userId;
        // userOrNull gives null when there is no authorization, but a token that is no longer
        // known throws a 401 instead of falling back to nobody.
        JsonObject user = c.userOrNull();
        return user == null ? null : id(user);
    }

    private static String sexAge(JsonObject u) {
        int sex = u.has("sex") ? u.get("sex").getAsInt() : 0;
        // 1 gives 男, 2 gives 女, and any other value an empty text.
        String text = sex == 1 ? "男" : sex == 2 ? "女" : "";
        try {
            // This is the age in whole years from an ISO birthday such as 1990-05-01. A missing or
            // unparsable birthday throws and leaves the sex text alone; with sex 0 the leading
            // space is trimmed, leaving only the age, such as "30岁".
            int age = Period.between(LocalDate.parse(Db.str(u, "birthday")), LocalDate.now()).getYears();
            text = (text + " " + age + "岁").trim();
        } catch (RuntimeException ignored) {
            // no birthday: sex alone
        }
        return text;
    }

    private static JsonObject topic(Db db, String topicId) {
        JsonObject topic = new JsonObject();
        // A null or unknown topicId gives id 0 and an empty name, so every article item still
        // carries a topic object.
        JsonObject row = topicId == null ? null : db.find("topics", "id", topicId);
        topic.addProperty("id", row == null ? 0 : Integer.parseInt(id(row)));
        topic.addProperty("topicName", row == null ? "" : Db.str(row, "topicName"));
        return topic;
    }

    private static JsonArray topics(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.parseInt(id(r)));
            t.addProperty("topicName", Db.str(r, "topicName"));
            out.add(t);
        }
        return out;
    }

    /** A trend's pictures as the app's trendImageUrlsDto reads them. */
    static JsonArray images(JsonObject trend) {
        // A trend without images gives an empty array; each stored URL string becomes an object
        // with a url field.
        JsonArray out = new JsonArray();
        if (trend.has("images")) {
            for (JsonElement url : trend.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url.getAsString());
                out.add(image);
            }
        }
        return out;
    }

    private static int count(JsonObject row, String field) {
        // A missing field or a JSON null counts as 0.
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    private static long time(JsonObject row, String field) {
        try {
            // Unparsable or missing times give 0, so such rows sort as the oldest.
            return Long.parseLong(Db.str(row, field));
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        // The sort is done on a copy, so passing a table such as trends leaves the table's own
        // order unchanged.
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> time(r, field)).reversed());
        return sorted;
    }

    /**
     * Row ids are read as strings, and every id comparison in this file is made on these strings.
     */
    private static String id(JsonObject row) {
        return Db.str(row, "id");
    }
}
