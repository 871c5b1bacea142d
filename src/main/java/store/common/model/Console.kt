/*
 * Data of a console: its id, full name and short name.
 */
package store.common.model

data class Console(val id: String, val name: String, val shortName: String)
