/*
 * Presenter with no members of its own; it only extends BasePresenter.
 */
package app.main.setting;

import lib.common.mvp.BasePresenter;

public final class SoundModel extends BasePresenter<Object> {
}
