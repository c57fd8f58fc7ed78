/*
 * Stand-in for the support library's ActionBarActivity (gone from support 28, which is served):
 * the AppCompatActivity it became, under its older name, for the older screens.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
