// Stand-in for Fragmentation's SupportActivity: a plain FragmentActivity, written from this project's callers.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentActivity;

public class SupportActivity extends FragmentActivity {
}
