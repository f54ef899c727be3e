/*
 * Runnable started by GroupDao.saveGroupsAsync that deletes each listed group's row for one user
 * inside a single transaction, so the deletions are either committed together or rolled back
 * together.
 */
package com.cx.module.photo.safebox.dao;

import com.cx.module.photo.safebox.bean.BaseGroup;

import java.util.List;

class GroupSaveTask implements Runnable {
    final GroupDao dao;
    final List groups;
    final String userId;
    GroupSaveTask(GroupDao dao,List groups,String userId){
        this.dao = dao;
        this.groups = groups;
        this.userId = userId;
    }
    @Override
    public void run() {
        try {
            dao.database.beginTransaction();
            int groupSize = groups.size();
            for (int i = 0; i < groupSize; i++) {
                // Each element is cast to BaseGroup. Any other element type throws here, skips
                // setTransactionSuccessful and rolls back the whole batch.
                dao.deleteGroup(userId, ((BaseGroup) groups.get(i)).getGroupName());
            }
            dao.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.database.endTransaction();
        }
    }
}
