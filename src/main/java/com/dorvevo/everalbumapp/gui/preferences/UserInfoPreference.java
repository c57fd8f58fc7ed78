/*
 * Preference row showing the current user's profile picture and combined name. Both are read from
 * the application-wide Dorvevo instance each time the row's view is built, so they reflect the
 * user at display time.
 */
package com.dorvevo.everalbumapp.gui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;

/** Some info about the user (name, picture) in the preferences screen.
*/
public class UserInfoPreference extends Preference {

    public UserInfoPreference(Context context) {
        super(context);
    }

    public UserInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoPreference(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // The superclass inflates or recycles the row's view, and the user fields are then
        // overwritten on every call.
        View view = super.getView(convertView, parent);

        // The application context must be a DorvevoApp.
        Dorvevo dorvevo = ((DorvevoApp) getContext().getApplicationContext()).dorvevo;

        ImageView profilePicImageView = (ImageView) view.findViewById(R.id.profilePicImageView);
        // The picture is looked up by user id, and getUser() is dereferenced directly here and on
        // the next line.
        LFunc.loadUserPictureIntoImageViewWithCaching(profilePicImageView, dorvevo.getUser().getUserId());

        ((TextView) view.findViewById(R.id.nameTextView)).setText(LFunc.user_getCombinedName(dorvevo.getUser()));

        return view;
    }

}
