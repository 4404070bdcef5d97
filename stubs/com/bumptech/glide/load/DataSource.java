// Stand-in for Glide's data source kinds (com.github.bumptech.glide:glide, served only as an AAR).
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
