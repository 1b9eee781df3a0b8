// Stand-in for the SDK's start screen, which can't be had: a plain screen saying that the SDK starts here.
package co.telnofen.bxsdkdemo.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("The SDK starts here");
        setContentView(text);
    }
}
