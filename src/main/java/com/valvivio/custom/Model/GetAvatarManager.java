/*
 * Sends the two avatar requests through HttpManager and hands the decoded results to one
 * GetAvatarListener, which has separate callbacks for the list and for the change. The list reply
 * is decoded as a JSON array of strings, and the change reply as a UserBean that is passed on
 * typed as Object. The shared instance holds no state, so each call is independent of the others.
 */
package com.valvivio.custom.Model;

import com.google.gson.reflect.TypeToken;
import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;

import java.util.List;

public class GetAvatarManager {

    private static GetAvatarManager getAvatarManager = new GetAvatarManager();

    public static GetAvatarManager getInstance() {
        return getAvatarManager;
    }

    public void getAvatarList(String[] key, String[] value, final GetAvatarListener listener) {
        // The anonymous TypeToken subclass keeps the generic List<String> type, so Gson builds a
        // list of strings rather than raw objects.
        HttpManager.post(Constant.URL_AVATAR_LIST, key, value, new TypeToken<List<String>>() {
        }.getType(), new HttpRequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object message) {
                listener.onSuccess((List<String>) message);
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }
        });
    }

    public void postAvavtar(String[] key, String[] value, final GetAvatarListener listener) {
        HttpManager.post(Constant.URL_CHANGE_AVATAR, key, value, UserBean.class, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object message) {
                // The message is the UserBean decoded from the reply, passed on as Object.
                listener.onChangeSuccess(message);
            }

            @Override
            public void onFailed(String message) {
                listener.onChangeFailed(message);
            }
        });
    }

    public interface GetAvatarListener {
        void onSuccess(List<String> mDatas);

        void onFailed(String message);

        void onChangeSuccess(Object message);

        void onChangeFailed(String message);
    }
}
