/*
 * Provides, through Dagger, a MenuConfigStorage that keeps the menu configuration and its
 * navigation items as JSON strings in SharedPreferences under two keys. Writes go through store,
 * which serializes both values and then resets the manager shared by the two lazily computed
 * properties. Reads of menuConfig and navigationItems decode from preferences through those
 * delegates, and the lookup methods search the decoded item list.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.menu.MenuConfig
import com.ralvevex.app11092.util.ListParameterizedType
import com.ralvevex.app11092.util.ResettableLazyManager
import com.ralvevex.app11092.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    companion object {
        /**
         * Holds the whole MenuConfig JSON; its navigation items are also written separately under
         * the next key, so the list can be decoded on its own.
         */
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences, gson: Gson): MenuConfigStorage {
        return object : MenuConfigStorage {

            /**
             * Shared by both lazy properties, so a single reset from store or disposeCache affects
             * them together.
             */
            private val resettableLazyManager = ResettableLazyManager()

            override val menuConfig: MenuConfig by resettableLazy(resettableLazyManager) {
                // Throws NullPointerException when nothing is stored under this key, since Gson
                // returns null for a null string; check isValid first.
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
            }

            override val navigationItems: List<NavigationItem> by resettableLazy(resettableLazyManager) {
                // Copies the decoded list into a new ArrayList rather than handing out the list
                // Gson built.
                ArrayList<NavigationItem>().also { navigationItems ->
                    navigationItems.addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java))
                }
            }

            override val isValid: Boolean
                get() {
                    // Decodes preferences directly instead of reading menuConfig, so a missing
                    // config yields false rather than the exception menuConfig would throw; an
                    // empty item list also counts as invalid.
                    return restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null &&
                            navigationItems.isNotEmpty()
                }

            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)

                // The reset comes after both writes; apply updates the in-memory preferences at
                // once, so values decoded afterwards see the new JSON.
                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * Throws NoSuchElementException when no item has this type, unlike
             * findNavigationItemId, which returns null.
             */
            override fun findNavigationItemTitleByType(type: NavigationItem.MenuType) =
                    navigationItems.first { it.type == type }.name

            /**
             * With items whose itemId is 3 and 7, an argument of 5 throws NoSuchElementException.
             */
            override fun findNavigationItemTitleById(itemId: Int) =
                    navigationItems.first { it.itemId == itemId }.name

            override fun findNavigationItemId(type: NavigationItem.MenuType): Int? {
                val find = navigationItems.find { it.type == type }
                return find?.itemId
            }

            private fun storeJsonObject(src: Any?, key: String) {
                val json = gson.toJson(src)
                // apply commits to memory immediately and writes to disk in the background,
                // reporting no result.
                sharedPreferences.edit()
                        .putString(key, json)
                        .apply()
            }

            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? =
                    gson.fromJson(sharedPreferences.getString(key, null), classOfT)

            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
                val itemsString = sharedPreferences.getString(key, "")
                // The parameterized type gives Gson the element class, so elements decode as
                // classOfT.
                return gson.fromJson(itemsString, ListParameterizedType(classOfT))
            }
        }
    }
}
