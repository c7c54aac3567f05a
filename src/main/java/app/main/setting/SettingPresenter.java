/*
 * Empty presenter for the settings screen that only extends BasePresenter.
 */
package app.main.setting;

import lib.common.mvp.BasePresenter;

public final class SettingPresenter extends BasePresenter<Object> {

}
