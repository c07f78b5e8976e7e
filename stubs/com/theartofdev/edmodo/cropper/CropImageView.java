// Stand-in for the image cropper library, which no registry serves: only the members that
// SubirFoto calls.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    public enum Guidelines { ON }
}
