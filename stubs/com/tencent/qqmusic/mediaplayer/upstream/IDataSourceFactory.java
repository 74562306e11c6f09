package com.tencent.qqmusic.mediaplayer.upstream;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Makes the data source a player reads.
public interface IDataSourceFactory {
    IDataSource createDataSource() throws DataSourceException;
}
