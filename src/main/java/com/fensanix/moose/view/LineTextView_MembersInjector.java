/*
 * Fills the disruptionsRepository field of a LineTextView from a Dagger Provider. injectMembers
 * asks the provider for a value and hands it to the static injectDisruptionsRepository, which
 * callers can also use directly with a repository they already hold.
 */
package com.fensanix.moose.view;

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineTextView_MembersInjector implements MembersInjector<LineTextView> {
  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  public LineTextView_MembersInjector(Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
  }

  public static MembersInjector<LineTextView> create(
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    return new LineTextView_MembersInjector(disruptionsRepositoryProvider);
  }

  @Override
  public void injectMembers(LineTextView instance) {
    // The provider is queried on every call, so whether views share one repository depends on what
    // the provider returns, not on this class.
    injectDisruptionsRepository(instance, disruptionsRepositoryProvider.get());
  }

  public static void injectDisruptionsRepository(LineTextView instance,
      DisruptionsRepository disruptionsRepository) {
    // This is a plain field write, so the field in LineTextView must stay visible to this package
    // for this assignment to compile.
    instance.disruptionsRepository = disruptionsRepository;
  }
}
