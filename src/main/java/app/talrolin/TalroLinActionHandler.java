package app.talrolin;

import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

/**
 * Actions on one TalroLinLastInfo entry. Each call carries the entry's position and data so the
 * receiver can update that entry.
 */
public interface TalroLinActionHandler {

    void showMore(int position, TalroLinLastInfo data);

    void share(int position, TalroLinLastInfo data);

    void unfollow(String useId, String userE, int position, TalroLinLastInfo data);
    void follow(String useId, String userE, int position, TalroLinLastInfo data);
    void collect(String userId, int id, int position, TalroLinLastInfo data);

    void uncollect(String userId, int id, int position, TalroLinLastInfo data);

    void unlike(String userId, int id, int position, TalroLinLastInfo data);
    void like(String userId, int id, int position, TalroLinLastInfo data);

    void showCircleMore(int position, TalroLinLastInfo data);

}
