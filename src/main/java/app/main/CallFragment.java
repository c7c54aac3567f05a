/*
 * Takes the caller from the first entry of GlobalData.contacts and the ringtone URI from
 * SettingsStore. A click on either row opens its picker activity. ring builds a new looping
 * MediaPlayer and starts a repeating vibration, keeps both on the RingtonePlayer presenter, and
 * enables hang-up. Hang-up calls stopPlayback and disables itself again.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.hlfta.tsbapp.R;
import com.raltanix.app.virtual.call.ui.RingtonePickerActivity;
import com.raltanix.app.virtual.call.ui.WallPagerPickerActivity;

import app.base.BaseFragment;
import app.base.GlobalData;
import app.bean.ContactInfo;
import app.main.setting.RingtonePlayer;
import app.store.SettingsStore;
import lib.common.mvp.BasePresenter;
import lib.ext.LogExt;

/**
 * The call tab: the caller, the ringtone and wallpaper rows, and ring and hang-up buttons.
 */
public final class CallFragment extends BaseFragment<Object, RingtonePlayer> implements View.OnClickListener {
    public View hangUpView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call;
    }

    @Override
    public BasePresenter createPresenter() {
        return new RingtonePlayer();
    }

    @Override
    public void initView() {
        // initView runs from onViewCreated, so getView() already returns the inflated view. With
        // no contacts, the name and phone labels keep their layout text.
        if (!GlobalData.contacts.isEmpty()) {
            ContactInfo contact = GlobalData.contacts.get(0);
            ((TextView) getView().findViewById(R.id.call_tv_name)).setText(contact.name);
            ((TextView) getView().findViewById(R.id.call_tv_phone)).setText(contact.phone);
        }
    }

    @Override
    public void setListeners(View view) {
        view.findViewById(R.id.call_tv_ringtone).setOnClickListener(this);
        view.findViewById(R.id.call_tv_wallpaper).setOnClickListener(this);
        view.findViewById(R.id.call_btn_ring).setOnClickListener(this);
        hangUpView = view.findViewById(R.id.call_btn_hang_up);
        hangUpView.setOnClickListener(this);
        // Hanging up needs the player and vibrator that ringing sets.
        hangUpView.setEnabled(false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.call_tv_ringtone) {
            startActivity(new Intent(getActivity(), RingtonePickerActivity.class));
        } else if (id == R.id.call_tv_wallpaper) {
            startActivity(new Intent(getActivity(), WallPagerPickerActivity.class));
        } else if (id == R.id.call_btn_ring) {
            ring();
        } else if (id == R.id.call_btn_hang_up) {
            presenter.stopPlayback();
            hangUpView.setEnabled(false);
        }
    }

    /**
     * Plays the saved ringtone, or the default one, and vibrates with the player's pattern.
     */
    private void ring() {
        Context context = requireContext();
        String saved = SettingsStore.getString("KEY_RINGTONE_URI", null);
        // An unset key gives null, so the system default ringtone is used, for example before the
        // picker has saved anything.
        Uri uri = saved != null ? Uri.parse(saved) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // The previous player is released before it is replaced, so pressing ring twice leaves
        // only one player sounding.
        if (presenter.mediaPlayer != null) {
            presenter.mediaPlayer.release();
        }
        presenter.mediaPlayer = new MediaPlayer();
        try {
            presenter.mediaPlayer.setDataSource(context, uri);
            presenter.mediaPlayer.setLooping(true);
            presenter.mediaPlayer.prepare();
            presenter.mediaPlayer.start();
        } catch (Exception e) {
            LogExt.log(this, "cannot play " + uri + ": " + e);
        }
        presenter.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 0 loops the pattern from its start until the vibrator is cancelled.
        presenter.vibrator.vibrate(presenter.vibratePattern, 0);
        hangUpView.setEnabled(true);
    }
}
