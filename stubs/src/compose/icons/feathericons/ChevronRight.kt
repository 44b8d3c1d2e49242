// Stand-in for the compose-icons Feather icon pack (not served): the chevron-right icon as one vector.
package compose.icons.feathericons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp
import compose.icons.FeatherIcons

/**
 * Builds the 24-unit chevron-right stroke path on first access, then returns the copy cached in
 * chevronRight.
 */
private var chevronRight: ImageVector? = null

val FeatherIcons.ChevronRight: ImageVector
    get() = chevronRight ?: ImageVector.Builder(
        name = "ChevronRight",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).addPath(
        pathData = addPathNodes("M9 18l6-6-6-6"),
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
    ).build().also { chevronRight = it }
