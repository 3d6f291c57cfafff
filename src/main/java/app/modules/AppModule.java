package app.modules;

import i8.l_2;

import z3.ay;

/**
 * Declares the module's bindings; all share one qualifier and each factory resolves its
 * dependencies lazily from the scope.
 */
public final class AppModule extends j8.e_2 implements l_2 {
    public final commons.CommonsProperties properties;

    public AppModule(commons.CommonsProperties commonsProperties) {
        super(1);
        this.properties = commonsProperties;
    }

    @Override
    public final Object i(Object moduleArg) {
        f9.a_2 module = (f9.a_2) moduleArg;
        ay.j(module, "$this$module");
        CommonsPropertiesProvider property = new CommonsPropertiesProvider(this.properties);
        h9.b_2 qualifier = i9.b_2.f;
        b9.a_2<commons.CommonsProperties> bind = new b9.a_2<>(qualifier, j8.j_2.a(commons.CommonsProperties.class), property);
        d9.c_2 propertiesDefinition = new d9.c_2<>(bind);
        // Registration happens first; the extra list is filled only when the module flag is set.
        module.a(propertiesDefinition);
        if (module.a) {
            module.c.add(propertiesDefinition);
        }

        // Logger depends on the CommonsProperties binding registered just above.
        d9.c_2 loggerDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(log.Logger.class), LoggerConfigFactory.INSTANCE));
        module.a(loggerDefinition);
        if (module.a) {
            module.c.add(loggerDefinition);
        }
        // Helpers needs a Logger resolved at creation time, which the binding above provides.
        d9.c_2 helpersDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(app.core2.Helpers.class), DataSourceFactory.INSTANCE));
        module.a(helpersDefinition);
        // added regardless of the module flag
        module.c.add(helpersDefinition);
        d9.c_2 storageDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(storage.Storage.class), StorageFactory.INSTANCE));
        module.a(storageDefinition);
        if (module.a) {
            module.c.add(storageDefinition);
        }
        // CommonsApi needs both CommonsProperties and Storage to be bound in the same scope.
        d9.c_2 apiDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(commons.CommonsApi.class), ServiceFactory.INSTANCE));
        module.a(apiDefinition);
        if (module.a) {
            module.c.add(apiDefinition);
        }
        d9.c_2 configDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(config.ConfigHolder.class), ConfigHolderFactory.INSTANCE));
        module.a(configDefinition);
        if (module.a) {
            module.c.add(configDefinition);
        }
        // ContextService and Client both resolve Context, which this module never binds itself.
        d9.c_2 contextServiceDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(services.ContextService.class), ContextServiceFactory.INSTANCE));
        module.a(contextServiceDefinition);
        if (module.a) {
            module.c.add(contextServiceDefinition);
        }
        d9.c_2 clientDefinition = new d9.c_2(new b9.a_2<>(qualifier, j8.j_2.a(client.Client.class), ClientFactory.INSTANCE));
        module.a(clientDefinition);
        if (module.a) {
            module.c.add(clientDefinition);
        }
        // Returns the unit value the module builder expects.
        return a8.k_2.a;
    }
}
