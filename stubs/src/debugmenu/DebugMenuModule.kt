// Stand-in for the debug-menu library (not served here): the menu's rows only hold what they are
// given; the menu is never shown, so no action is ever run.
package debugmenu

sealed class DebugMenuModule {
    class SelectionList<T>(val items: List<T>, val onSelected: (T) -> Unit) : DebugMenuModule()
    class Padding(val size: Int) : DebugMenuModule()
    class Text(val text: String, val style: Int) : DebugMenuModule()
    class Button(val title: String, val action: () -> Unit) : DebugMenuModule()
    class Divider(val size: Int) : DebugMenuModule()
    class Insets(val top: Int, val bottom: Int) : DebugMenuModule()
}
