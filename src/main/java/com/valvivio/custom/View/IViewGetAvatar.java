/*
 * Callbacks an avatar screen implements: list results and list failures, then avatar-change
 * results and change failures.
 */
package com.valvivio.custom.View;

import java.util.List;

public interface IViewGetAvatar {
    void showSuccess(List<String> mDatas);

    void showFailed(String error);

    void showChangeSuccess(Object bean);

    void showChangeFaild(String error);
}
