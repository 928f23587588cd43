INSERT INTO SyncConfig (AppId, Token, DbTimestamp, FrameworkRevision) VALUES ('16929', 'b7e2c1d4', '0', 1);
INSERT INTO AppConfig (MicrositeUrl, FacebookEnabled, TwitterEnabled, FoursquareEnabled, ShareAppEnabled, ShareEventEnabled) VALUES ('', 0, 0, 0, 0, 0);
INSERT INTO Design (HeaderText, MainTextColor, AltTextColor, MicrositeImageUrl) VALUES ('Events', '#FFFFFF', '#FFCC33', '');
