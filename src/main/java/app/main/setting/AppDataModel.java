/*
 * Presenter typed on AppData that adds no members of its own.
 */
package app.main.setting;

import app.main.data.AppData;
import lib.common.mvp.BasePresenter;

public final class AppDataModel extends BasePresenter<AppData> {
}
