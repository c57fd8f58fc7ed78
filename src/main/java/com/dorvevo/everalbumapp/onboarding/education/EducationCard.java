/*
 * Holds the onboarding education cards as text plus a card type, and maps each type to the layout
 * resource that renders it. A static block fills CARDS with four cards in a fixed order, so list
 * position is display order. In a card list like this, EducationPresenter.showCard rewords the
 * first and last texts by their position.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import com.dorvevo.everalbumapp.R;

import java.util.ArrayList;
import java.util.List;

public class EducationCard {

    /**
     * Filled once by the static block below. Insertion order is the card order: album first,
     * free_space last.
     */
    public final static List<EducationCard> CARDS = new ArrayList<>();

    private final String text;
    private final CardType type;

    static {
        CARDS.add(new EducationCard("Automatically organize your photos into beautiful albums", CardType.album));
        CARDS.add(new EducationCard("Help you rediscover and share past memories", CardType.throwback));
        CARDS.add(new EducationCard("Provide unlimited photo & video backup across all your accounts", CardType.import_sources));
        CARDS.add(new EducationCard("Help you free up space on your devices", CardType.free_space));
    }

    public EducationCard(String text, CardType type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }


    /**
     * Starts from the throwback layout, so both a null type and throwback (which falls to default)
     * return it. desktop has its own layout even though none of the four built-in cards uses that
     * type.
     */
    public int getLayoutResId() {
        int resId = R.layout.layout_onboarding_education_card_throwback;

        if (type != null) {
            switch (type) {
                case album:
                    resId = R.layout.layout_onboarding_education_card_album;
                    break;
                case import_sources:
                    resId = R.layout.layout_onboarding_education_card_import_sources;
                    break;
                case free_space:
                    resId = R.layout.layout_onboarding_education_card_free_space;
                    break;
                case desktop:
                    resId = R.layout.layout_onboarding_education_card_desktop;
                    break;
                default:
                    break;
            }
        }

        return resId;
    }

    public enum CardType {
        album,
        throwback,
        import_sources,
        free_space,
        desktop
    }
}
