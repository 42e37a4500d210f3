// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): module.AlbumItemEntity.
package com.zalrerex.sdk.module;

public class AlbumItemEntity {
}
