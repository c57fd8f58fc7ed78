/*
 * An immutable pair of flags: whether the permissions ended up granted, and whether the user was
 * actually asked rather than already holding them. equals, hashCode and toString all cover both
 * flags, so two results are equal exactly when both flags match.
 */
package com.dorvevo.everalbumapp.permissions;

public final class PermissionsResult {

    private final boolean granted;
    private final boolean hasAsked;

    public PermissionsResult(boolean granted, boolean hasAsked) {
        this.granted = granted;
        this.hasAsked = hasAsked;
    }

    public boolean hasAskedForPermissions() {
        return hasAsked;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionsResult that = (PermissionsResult) o;

        return granted == that.granted
                && hasAsked == that.hasAsked;

    }

    @Override
    public int hashCode() {
        // Each of the four flag combinations gets its own hash: (false,false)=0, (false,true)=1,
        // (true,false)=31 and (true,true)=31*1+1=32.
        int result = granted ? 1 : 0;
        result = 31 * result + (hasAsked ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PermissionsResult{");
        sb.append("isGranted=").append(granted);
        sb.append(", hasAskedForPermissions=").append(hasAsked);
        sb.append('}');
        return sb.toString();
    }
}
