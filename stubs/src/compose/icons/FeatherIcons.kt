// Stand-in for the compose-icons Feather icon pack (not served): the receiver of its icon properties.
package compose.icons

object FeatherIcons
