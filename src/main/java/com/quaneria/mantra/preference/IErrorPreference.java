/*
 * Contract for preferences that can show an error, either as literal text or as a string resource
 * id with format arguments.
 */
package com.quaneria.mantra.preference;

public interface IErrorPreference {

	void showError(String text);

	void showError(int text, Object... params);
}
