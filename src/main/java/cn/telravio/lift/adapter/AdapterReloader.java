/*
 * Declares one callback, onReload, that an implementer runs to reload its data.
 */
package cn.telravio.lift.adapter;

public interface AdapterReloader {
    public void onReload();
}
