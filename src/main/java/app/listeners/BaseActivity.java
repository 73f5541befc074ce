package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens; the screens override its lifecycle methods themselves.
 */
public class BaseActivity extends AppCompatActivity {
}
