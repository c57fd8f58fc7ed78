/*
 * Mutable holder for one onboarding slide's title and body text, filled through setters.
 */
package com.dorvevo.everalbumapp.config;

public class OnboardingSlide {

    String title;
    String body;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
