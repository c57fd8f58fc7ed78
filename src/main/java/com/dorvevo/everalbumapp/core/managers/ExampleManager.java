package com.dorvevo.everalbumapp.core.managers;

import com.dorvevo.everalbumapp.core.Dorvevo;

/**
 * Has no behavior of its own; it only keeps the Dorvevo reference.
 */
public class ExampleManager {
    
    public Dorvevo dorvevo;
    
    public ExampleManager(Dorvevo ea_) {
        dorvevo = ea_;
    }

}
