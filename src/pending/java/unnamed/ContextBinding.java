/*
 * Holds the application-level Context, read from the given Application at construction, together
 * with a DependencyProvider; both fields are final.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class ContextBinding {

  /** The application {@link Context}. */
  public final Context appContext;

  public final DependencyProvider dependency;

  public ContextBinding(Application app, DependencyProvider dependency) {
    this.dependency = dependency;
    this.appContext = app.getApplicationContext();
  }
}
