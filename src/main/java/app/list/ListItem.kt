/*
 * Models the rows of a screen's list as one closed set of immutable data classes, each carrying
 * only the values and callbacks needed to render it and react to it. Rows that have an id get a
 * random UUID string by default, so two rows with the same content stay unequal unless an id is
 * given; Header, NetworkLogList and AppInfoButton have no id and compare equal by content alone.
 */
package app.list

import java.util.UUID

/**
 * Because the class is sealed, a when over ListItem can cover all subclasses without an else
 * branch.
 */
sealed class ListItem {
    companion object {
        /** Shared empty list. */
        val emptyItems = emptyList<Any>()
    }

    /** Clickable text button. */
    data class Button(
        val id: String = UUID.randomUUID().toString(),
        val text: CharSequence,
        val onButtonPressed: () -> Unit,
    ) : ListItem()

    /** Visual divider. */
    data class Divider(
        val id: String = UUID.randomUUID().toString(),
    ) : ListItem()

    /** A list of any type. */
    data class SimpleList<T>(
        val id: String = UUID.randomUUID().toString(),
        val title: CharSequence = "Regions",
        val isInitiallyExpanded: Boolean = false,
        val items: List<T>,
        val onItemSelected: (T) -> Unit,
    ) : ListItem()

    /** Header list item. */
    data class Header(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val text: CharSequence? = null,
    ) : ListItem()

    /** Network log list item. */
    data class NetworkLogList(
        val title: CharSequence? = "Network activity",
        val baseUrl: String? = "",
        val shouldShowHeaders: Boolean = false,
        val maxItemCount: Int = 10,
        val shouldShowTimestamp: Boolean = false,
        val isInitiallyExpanded: Boolean = false,
    ) : ListItem()

    /** Button for showing application information. */
    data class AppInfoButton(
        val text: CharSequence = "Show app info",
        val shouldOpenInNewTask: Boolean = false,
    ) : ListItem()
}
