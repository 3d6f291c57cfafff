/*
 * Base Application that builds the default commons properties, lets a subclass adjust them in
 * configure, then starts a process-wide Koin container. The container loads an Android context
 * module, an AppModule built from those properties, and ModuleRegistry.MODULE. After that,
 * CommonsAPI is resolved lazily from Koin and started, the activity lifecycle logger is
 * registered, and StrictMode is turned on in debug mode. onTerminate undoes these steps: it
 * unregisters the logger, destroys the API, closes and stops Koin, and cancels the job behind
 * appScope.
 */
package app;

import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

import org.koin.android.logger.AndroidLogger;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import async.RootJob;

import kotlin.collections.CollectionsKt;

import commons.CommonsAPI;
import commons.CommonsProperties;

import org.koin.core.context.GlobalContext;

import kotlin.coroutines.CoroutineContext;

import app.modules.AppModule;
import app.modules.ModuleRegistry;

import org.koin.core.error.KoinApplicationAlreadyStartedException;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import java.util.List;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

import koinext.AndroidContextModule;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import org.koin.core.logger.Logger;
import org.koin.core.logger.Level;

import org.koin.core.module.Module;

import kotlinx.coroutines.CoroutineDispatcher;

import services.AppService;

import app.core.AppUtils;

/**
 * Base application that starts Koin and the commons API. Apps extend this class instead of
 * [Application] and may override [configure] to adjust the commons properties.
 */
public abstract class CommonsApplication extends Application {

  /**
   * This coroutine scope lives as long as the application, and its RootJob is cancelled in
   * onTerminate.
   */
  public final ContextScope appScope;
  public final ActivityLifecycleLogger activityCallbacks = new ActivityLifecycleLogger();

  /**
   * The API is resolved from Koin on first access, so it must not be read before onCreate has
   * started Koin.
   */
  public final Lazy commonsApiHolder = LazyKt.lazy(
      () -> ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(CommonsAPI.class), null, null));
  public final Lazy appServiceHolder =
      LazyKt.lazy(() -> ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(AppService.class), null, null));

  public CommonsApplication() {
    RootJob job = new RootJob(null);
    // Unused read; initializes Dispatchers.
    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    // Combining the job with the main dispatcher makes coroutines in appScope run on the main
    // dispatcher as children of that job.
    CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus(job, MainDispatcherLoader.dispatcher);
    appScope = new ContextScope(context);
  }

  public final CommonsAPI getCommonsApi() {
    return (CommonsAPI) commonsApiHolder.getValue();
  }

  @Override
  public void onCreate() {
    try {
      super.onCreate();

      CommonsProperties.Builder commonsBuilder = new CommonsProperties.Builder();
      // The defaults are written before configure runs, so any value a subclass sets there
      // replaces them.
      commonsBuilder.properties.values.put("is_debug", Boolean.FALSE);
      commonsBuilder.properties.values.put("is_test_mode", Boolean.FALSE);
      commonsBuilder.properties.values.put("log_level", Log.INFO);
      // configure runs before Koin starts, so its changes reach AppModule through
      // builder.properties.
      configure(commonsBuilder);
      // Start Koin
      synchronized (GlobalContext.INSTANCE) {
        KoinApplication koinApplication = KoinApplication.Companion.init();
        // This check sits under the GlobalContext lock, so a second start in the same process
        // throws instead of replacing the running container.
        if (GlobalContext.INSTANCE.getOrNull() != null) {
          throw new KoinApplicationAlreadyStartedException("A Koin Application has already been started");
        }
        GlobalContext.INSTANCE.startKoin(koinApplication);
        // The application is registered globally before its modules are declared, and eager
        // instances are created only after every module has been loaded.
        declareKoinModules(koinApplication, commonsBuilder);
        koinApplication.createEagerInstances();
      }

      // start commons API
      getCommonsApi().start();
      // Callbacks are registered only after start has run, so an exception in start leaves no
      // listener attached.
      registerActivityLifecycleCallbacks(activityCallbacks);
      // The debug flag comes from the properties that were finalised by configure.
      if (getCommonsApi().getProperties().isDebug()) enableStrictMode();
    } catch (Throwable thrown) {
      // The original throwable is rethrown unchanged, even when it is checked, without being
      // wrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Does nothing by default. Overrides can edit builder.properties before Koin is started.
   */
  public void configure(CommonsProperties.Builder builder) {

  }

  @Override
  public final void onTerminate() {
    unregisterActivityLifecycleCallbacks(activityCallbacks);
    // The API is destroyed before Koin stops, while its dependencies can still be resolved.
    getCommonsApi().destroy();
    // Stop Koin
    synchronized (GlobalContext.INSTANCE) {
      Koin koin = GlobalContext.INSTANCE.getOrNull();
      if (koin != null) {
        koin.close();
      }
      GlobalContext.INSTANCE.stopKoin();
    }
    ContextScope scope = this.appScope;
    // The job is the RootJob placed in the constructor, so this check fails only if the context
    // has been built differently.
    Job job = scope.getCoroutineContext().get(Job.Key);
    if (job == null) {
      throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }
    job.cancel(null);
    super.onTerminate();
  }

  private void declareKoinModules(KoinApplication koinApplication, CommonsProperties.Builder builder) {
    // Later isAt(INFO) checks compare against this INFO level.
    koinApplication.getKoin().setupLogger(new AndroidLogger(Level.INFO));
    Logger logger = koinApplication.getKoin().getLogger();
    Level info = Level.INFO;
    if (logger.isAt(info)) {
      koinApplication.getKoin().getLogger().info("[init] declare Android Context");
    }
    Koin koin = koinApplication.getKoin();
    AndroidContextModule contextDeclaration = new AndroidContextModule(this);
    Module contextModule = new Module(false);
    contextDeclaration.invoke(contextModule);
    // The context module is loaded on its own, before the commons and registry modules.
    koin.loadModules(AppUtils.singletonList(contextModule), true, false);

    CommonsProperties properties = builder.properties;
    // Unused read; initializes ModuleRegistry.
    int registryInit = ModuleRegistry.MODULE_VERSION;
    AppModule appModule = new AppModule(properties);
    Module commonsModule = new Module(false);
    appModule.invoke(commonsModule);
    List modules = AppUtils.singletonList(commonsModule);
    // The commons module comes before ModuleRegistry.MODULE in the load order.
    List allModules = CollectionsKt.plus(modules, AppUtils.singletonList(ModuleRegistry.MODULE));
    if (koinApplication.getKoin().getLogger().isAt(info)) {
      // Timing is done only when INFO logging is enabled. The duration is nanoseconds divided by
      // 1e6, so 2,500,000 ns is logged as 2.5 ms.
      long startTime = System.nanoTime();
      koinApplication.getKoin().loadModules(allModules, true, false);
      Unit unit = Unit.INSTANCE;
      long endTime = System.nanoTime();
      double durationMs = ((Number) new Pair<>(unit, (endTime - startTime) / 1E06).getSecond()).doubleValue();
      // This counts the instance registry entries after all modules have been loaded.
      int size = koinApplication.getKoin().getInstanceRegistry().getInstances().size();
      koinApplication.getKoin().getLogger().info("loaded " + size + " definitions - " + durationMs + " ms");
    } else {
      koinApplication.getKoin().loadModules(allModules, true, false);
    }
  }

  /**
   * Called only in debug mode. Both policies use penaltyLog, so violations are logged and do not
   * crash the app.
   */
  private void enableStrictMode() {
    StrictMode.setThreadPolicy(
        new StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .detectCustomSlowCalls()
            .penaltyLog()
            .build()
    );

    StrictMode.setVmPolicy(
        new StrictMode.VmPolicy.Builder()
            .detectActivityLeaks()
            .detectLeakedClosableObjects()
            .detectLeakedRegistrationObjects()
            .detectLeakedSqlLiteObjects()
            .penaltyLog()
            .build()
    );
  }

  /**
   * The cast to T is erased, so checked throwables pass through without a throws clause. The
   * RuntimeException return type lets callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
