INSERT INTO SyncConfig (AppId, Token, DbTimestamp, FrameworkRevision) VALUES ('16929', 'b7e2c1d4', '1400000000', 1);
INSERT INTO AppConfig (MicrositeUrl, FacebookEnabled, TwitterEnabled, FoursquareEnabled, ShareAppEnabled, ShareEventEnabled) VALUES ('{BASE_URL}files/page.html', 1, 1, 1, 1, 1);
INSERT INTO Design (HeaderText, MainTextColor, AltTextColor, MicrositeImageUrl) VALUES ('<b>Summer Festival 2030</b>', '#202020', '#3366CC', '{BASE_URL}files/logo.png');
INSERT INTO Menu (ID, MenuTypeID, Value, Icon, MenuOrder) VALUES
 (1, 1, 'Programme', 'event.png', 1),
 (2, 6, 'My programme', 'myevent.png', 2),
 (3, 2, 'Speakers', 'actor.png', 3),
 (4, 4, 'Venues', 'location.png', 4),
 (5, 11, 'Sponsors', 'sponsor.png', 5),
 (6, 7, 'News', 'news.png', 6),
 (7, 9, 'Safety', 'security.png', 7),
 (8, 13, 'Blog', 'custom.png', 8),
 (9, 13, 'Festival site', 'custom.png', 9),
 (10, 13, 'Tickets', 'custom.png', 10),
 (11, 13, 'About', 'custom.png', 11);
INSERT INTO CustomMenuContent (MenuID, Url, Content, ContentImageUrl) VALUES
 (8, 'rss:{BASE_URL}feed.xml', NULL, NULL),
 (9, '{BASE_URL}files/page.html', NULL, NULL),
 (10, '{BASE_URL}files/page.html?openInSafari=true', NULL, NULL),
 (11, NULL, '<h2>About the festival</h2><p>Three stages, two days, one city.</p>', '{BASE_URL}files/logo.png');
INSERT INTO Actor (ID, Name, Image, Details, Organization, Position, Email, Phone, Url) VALUES
 (1, 'Anna Kovacs', '{BASE_URL}files/person.png', '<p>Conducts the festival orchestra.</p>', 'City Orchestra', 'Conductor', 'anna@example.com', '+3615550101', 'http://example.com/anna'),
 (2, 'Peter Nagy', '{BASE_URL}files/person.png', '<p>Songwriter and guitarist.</p>', 'Nagy Trio', 'Leader', 'peter@example.com', '+3615550102', 'http://example.com/peter'),
 (3, 'Laura Szabo', '{BASE_URL}files/person.png', '<p>Jazz singer.</p>', 'Blue Note Club', 'Singer', 'laura@example.com', '+3615550103', 'http://example.com/laura');
INSERT INTO City (ID, Name) VALUES (1, 'Budapest'), (2, 'Szeged');
INSERT INTO Country (ID, Name) VALUES (1, 'Hungary');
INSERT INTO ZipCode (ID, Zip) VALUES (1, 1051), (2, 6720);
INSERT INTO Location (ID, Name, Image, Detail, Address, CityID, CountryID, ZipCodeID, CustomMapUrl, Website) VALUES
 (1, 'Main Stage', '{BASE_URL}files/place.png', '<p>The open-air stage by the river.</p>', 'Vigado ter 2', 1, 1, 1, NULL, '{BASE_URL}files/page.html'),
 (2, 'Hall B', '{BASE_URL}files/place.png', '<p>Indoor hall, 400 seats.</p>', 'Vigado ter 4', 1, 1, 1, NULL, NULL),
 (3, 'Riverside Tent', '{BASE_URL}files/place.png', '<p>Tent on the Tisza bank.</p>', 'Part utca 1', 2, 1, 2, NULL, NULL);
INSERT INTO Event (ID, Name, Image, Details, StartDate, EndDate) VALUES
 (1, 'Jazz afternoon', '{BASE_URL}files/logo.png', '<p>Standards and new songs.</p>', 1907679600, 1907686800),
 (2, 'Opening concert', '{BASE_URL}files/logo.png', '<p>The orchestra opens the festival.</p>', 1907690400, 1907697600),
 (3, 'Songwriting workshop', NULL, '<p>Bring a guitar.</p>', 1907748000, 1907755200),
 (4, 'Closing gala', '{BASE_URL}files/logo.png', '<p>All artists on two stages.</p>', 1907780400, 1907791200),
 (5, 'Film night', NULL, '<p>Open-air cinema.</p>', 1907787600, 1907794800);
INSERT INTO Event_Actor (EventID, ActorID) VALUES (1, 3), (2, 1), (2, 2), (3, 2), (4, 1), (4, 3);
INSERT INTO Event_Location (EventID, LocationID) VALUES (1, 2), (2, 1), (3, 3), (4, 1), (4, 2), (5, 3);
INSERT INTO Sponsors (ID, Name, Image, Detail, Email, Phone, Website) VALUES
 (1, 'Bright Bank', '{BASE_URL}files/logo.png', '<p>Main sponsor.</p>', 'info@brightbank.example.com', '+3615550201', 'http://example.com/bank'),
 (2, 'Fresh Juice Co.', '{BASE_URL}files/logo.png', '<p>Drinks partner.</p>', 'hello@juice.example.com', '+3615550202', 'http://example.com/juice');
INSERT INTO News (ID, Title, Body, PublishDate, Image) VALUES
 (1, 'Programme published', '<p>The full programme of both days is out.</p>', 1903856400, '{BASE_URL}files/logo.png'),
 (2, 'Tickets on sale', '<p>Day and festival passes at the gates and online.</p>', 1905498000, NULL);
INSERT INTO SecurityDocuments (ID, Name) VALUES (1, 'Emergency exits'), (2, 'House rules');
