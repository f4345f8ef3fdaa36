/*
 * Test runner that gives Robolectric a custom environment. It binds AppEnvironment into
 * Robolectric's injector as the TestEnvironmentSpec.
 */
package ru.melberen.androidapp

import javax.inject.Named
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric, with the manifest's content providers (Picasso's) created before MyApp.onCreate,
 * as Android creates them.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(
    testClass,
    defaultInjector().bind(TestEnvironmentSpec::class.java, TestEnvironmentSpec(AppEnvironment::class.java)).build()
)

/**
 * The constructor parameters are filled by Robolectric's injector, which picks the two Sdk values
 * by their names.
 */
class AppEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        // Must be set in init, before Robolectric starts the application.
        setInstallContentProviders(true)
    }
}
