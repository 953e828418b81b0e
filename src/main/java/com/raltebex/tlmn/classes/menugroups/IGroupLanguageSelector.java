/*
 * Callback contract for a language picker, fired when one item is selected.
 */
package com.raltebex.tlmn.classes.menugroups;

public interface IGroupLanguageSelector {
    void onOneItemSelected();
}
