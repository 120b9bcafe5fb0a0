package wx

/**
 * The object that app.di13's coreViewInternalModule provides; its callers use no member of it.
 */
class CoreViewInternal
