/*
 * Test screen that keeps one headless SocialImporter fragment attached under a fixed tag and hands
 * it out to callers.
 */
package com.dorvevo.everalbumapp.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorvevo.everalbumapp.social.SocialImporter;

public class SocialImporterTestActivity extends BaseActivity {
	private SocialImporter socialImporter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Looking the fragment up by tag first means a recreated activity reuses the one the
		// fragment manager restored, instead of adding a second.
		socialImporter = (SocialImporter) getSupportFragmentManager().findFragmentByTag("ea_social_importer");
		if (socialImporter == null) {
			socialImporter = new SocialImporter();
			getSupportFragmentManager().beginTransaction().add(socialImporter, "ea_social_importer").commit();
		}
	}

	public Fragment getSocialImporter() {
		return socialImporter;
	}
}
