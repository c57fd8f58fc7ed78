/*
 * Callbacks through which ValuePropPresenter sets the screen's texts and hands over the loaded
 * photo list.
 */
package com.dorvevo.everalbumapp.onboarding.valueprop;

import com.dorvevo.model.Memorable;

import java.util.List;

public interface ValuePropView {
    void setValuePropTitle(String valuePropTitleText);
    void setAccountCreatedTitle(String accountCreatedTitle);
    void setValuePropSubtitles(String subtitle1, String subtitle2);
    void setAccountCreatedSubtitle(String accountCreatedSubtitle);
    void showPhotos(List<Memorable> photos);
}
