/*
 * Wires the My screen from one MyModule: it builds providers for the view, service, presenter,
 * layout manager and adapter, each wrapped in DoubleCheck so its object is created once and reused
 * for the life of the component. The presenter depends on the view and service, the layout manager
 * on the view, and the adapter on the layout manager. inject hands these cached objects to a
 * MyFragment, and a module must be set on the Builder before build.
 */
package com.rendator.social.modules.my.fragment.di;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.rendator.common.base.mvp.MvpBaseFragment_MembersInjector;
import com.rendator.social.modules.my.fragment.MyContract;
import com.rendator.social.modules.my.fragment.MyFragment;
import com.rendator.social.modules.my.fragment.MyFragment_MembersInjector;
import com.rendator.social.modules.my.fragment.MyPresenter;
import com.rendator.social.modules.my.fragment.MyPresenter_Factory;
import com.rendator.social.modules.my.fragment.adapter.MyAdapter;
import com.rendator.social.modules.my.fragment.model.MyService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class DaggerMyComponent implements MyComponent {
  private Provider<MyContract.View> provideMyViewProvider;

  private Provider<MyService> provideMyServiceProvider;

  private Provider<MyPresenter> myPresenterProvider;

  private Provider<VirtualLayoutManager> provideVirtualLayoutManagerProvider;

  private Provider<MyAdapter> provideMyAdapterProvider;

  private DaggerMyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMyViewProvider =
        DoubleCheck.provider(MyModule_ProvideMyViewFactory.create(builder.myModule));

    this.provideMyServiceProvider =
        DoubleCheck.provider(MyModule_ProvideMyServiceFactory.create(builder.myModule));

    this.myPresenterProvider =
        DoubleCheck.provider(
            MyPresenter_Factory.create(provideMyViewProvider, provideMyServiceProvider));

    this.provideVirtualLayoutManagerProvider =
        DoubleCheck.provider(
            MyModule_ProvideVirtualLayoutManagerFactory.create(
                builder.myModule, provideMyViewProvider));

    this.provideMyAdapterProvider =
        DoubleCheck.provider(
            MyModule_ProvideMyAdapterFactory.create(
                builder.myModule, provideVirtualLayoutManagerProvider));
  }

  @Override
  public void inject(MyFragment homeFragment) {
    injectMyFragment(homeFragment);
  }

  private MyFragment injectMyFragment(MyFragment instance) {
    // Since every provider here is a DoubleCheck, injecting a second fragment gives it the same
    // presenter, adapter and layout manager instances.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, myPresenterProvider.get());

    MyFragment_MembersInjector.injectMAdapter(instance, provideMyAdapterProvider.get());

    MyFragment_MembersInjector.injectLayoutManager(instance, provideVirtualLayoutManagerProvider.get());

    return instance;
  }

  public static final class Builder {
    private MyModule myModule;

    private Builder() {}

    public MyComponent build() {
      // Fails in build rather than later, when a factory would dereference the missing module.
      if (myModule == null) {
        throw new IllegalStateException(MyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyComponent(this);
    }

    public Builder myModule(MyModule myModule) {
      // A null module is rejected at once; calling this again replaces the earlier module.
      this.myModule = Preconditions.checkNotNull(myModule);
      return this;
    }
  }
}
