package app.main.setting;

import app.main.data.RingtoneData;
import lib.common.mvp.BasePresenter;

/**
 * No behaviour beyond BasePresenter; its view type is RingtoneData.
 */
public final class RingtoneListPresenter extends BasePresenter<RingtoneData> {

}
