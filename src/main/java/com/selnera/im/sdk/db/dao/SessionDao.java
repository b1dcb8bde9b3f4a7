/*
 * Marks an empty Room DAO interface for sessions that declares no operations.
 */
package com.selnera.im.sdk.db.dao;

import androidx.room.Dao;

@Dao
public interface SessionDao {
}
