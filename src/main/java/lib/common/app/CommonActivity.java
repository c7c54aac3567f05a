package lib.common.app;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain activity with a handler on the main looper for delayed work.
 */
public class CommonActivity extends AppCompatActivity {
    public Handler handler = new Handler(Looper.getMainLooper());
}
