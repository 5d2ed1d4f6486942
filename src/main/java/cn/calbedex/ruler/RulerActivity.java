/*
 * Shows the ruler screen, then passes 5000, 15001 and 500 to setRange and selects "10000"; both
 * calls take effect because inflation has already created the ruler.
 */
package cn.calbedex.ruler;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RulerActivity extends AppCompatActivity {
    public ScrollRulerLayout rulerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        rulerLayout = findViewById(R.id.ruler_view);
        rulerLayout.setRange(5000, 15001, 500);
        rulerLayout.setCurrentItem("10000");
    }
}
