package com.example.demo_new_xiangmu;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the app's tests and start. The app's org.apache.http classes come from
 * httpclient 4.5 (android-all holds a few incompatible ones), and the backend stand-in (package backend)
 * is loaded once per JVM, outside the sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Both packages stay with the parent class loader, so httpclient's org.apache.http classes
		// win over android-all's and the backend keeps one instance for every test in the JVM.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("backend.")
				.build();
	}
}
