package com.ralvevex.app11092.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ralvevex.app11092.model.Location

private const val STATIC_MAP_URL = "https://maps.googleapis.com/maps/api/staticmap?zoom=15&size=600x300&markers="

/**
 * A marker icon drawn from any drawable (vector or bitmap) at its own size.
 */
fun bitmapDescriptorFromVector(context: Context, @DrawableRes drawableId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(context, drawableId)!!
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    drawable.setBounds(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * The picture of a small map with a marker on the location (Google static maps).
 */
fun getGoogleMapLink(location: Location): String =
        "$STATIC_MAP_URL${location.coordinates.latitude},${location.coordinates.longitude}"

/**
 * Shows the point in the user's map app (a geo: link with a pin and the zoom level).
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    val uri = Uri.parse("geo:$latitude,$longitude?z=${zoomLevel.toInt()}&q=$latitude,$longitude")
    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
