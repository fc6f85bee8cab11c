/*
 * An activity with no members of its own; everything comes from BaseActivity.
 */
package dralalio.launcher.ui;

import app.BaseActivity;

public final class FakeActivity extends BaseActivity {}
