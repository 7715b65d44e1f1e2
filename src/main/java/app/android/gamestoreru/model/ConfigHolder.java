/*
 * Holds one Config in a package-visible field, with no accessors.
 */
package app.android.gamestoreru.model;

import app.android.gamestoreru.bean.Config;

public class ConfigHolder {

  Config config;

  public ConfigHolder(Config config) {
    this.config = config;
  }
}
