/*
 * Holds a members injector for SelectableMemorableAdapter in this package, typed with
 * MemorableSnakeGridAdapter.BaseMemorableVH as its view holder.
 */
package com.dorvevo.everalbumapp.adapters;

import com.dorvevo.everalbumapp.adapters.base.SelectableMemorableAdapter;

import dagger.MembersInjector;

public final class DaggerApplicationComponent_PackageProxy {
  public MembersInjector<SelectableMemorableAdapter<MemorableSnakeGridAdapter.BaseMemorableVH>>
      selectableMemorableAdapterMembersInjector;
}
