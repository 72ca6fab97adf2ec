/*
 * Passes two boolean display options into a LinesAdapter through its setters, taking each value
 * from its own Provider held since construction. Each injectMembers call asks both providers
 * again, so a provider that returns fresh values can give each adapter a different result.
 */
package com.fensanix.features.lines.ui.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinesAdapter_MembersInjector implements MembersInjector<LinesAdapter> {
  private final Provider<Boolean> showOperatorNamesProvider;

  private final Provider<Boolean> showLineColoursProvider;

  public LinesAdapter_MembersInjector(Provider<Boolean> showOperatorNamesProvider,
      Provider<Boolean> showLineColoursProvider) {
    this.showOperatorNamesProvider = showOperatorNamesProvider;
    this.showLineColoursProvider = showLineColoursProvider;
  }

  public static MembersInjector<LinesAdapter> create(
      Provider<Boolean> showOperatorNamesProvider, Provider<Boolean> showLineColoursProvider) {
    return new LinesAdapter_MembersInjector(showOperatorNamesProvider, showLineColoursProvider);
  }

  @Override
  public void injectMembers(LinesAdapter instance) {
    injectSetShowOperatorNames(instance, showOperatorNamesProvider.get());
    injectSetShowLineColours(instance, showLineColoursProvider.get());
  }

  public static void injectSetShowOperatorNames(LinesAdapter instance, boolean showOperatorNames) {
    instance.setShowOperatorNames(showOperatorNames);
  }

  public static void injectSetShowLineColours(LinesAdapter instance, boolean showLineColours) {
    instance.setShowLineColours(showLineColours);
  }
}
