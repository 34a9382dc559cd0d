/*
 * Contract for preferences that report whether they were updated and whether they currently hold
 * content.
 */
package com.quaneria.mantra.preference;

public interface IUpdateAwarePreference {

	boolean wasUpdated();

	boolean hasContent();
}
